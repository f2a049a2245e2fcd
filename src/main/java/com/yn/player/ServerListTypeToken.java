/*
 * Captures the generic type of a list of string-keyed maps for Gson.
 */
package com.yn.player;

import java.util.ArrayList;
import java.util.HashMap;

class ServerListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
    public ServerListTypeToken() {
    }
}
