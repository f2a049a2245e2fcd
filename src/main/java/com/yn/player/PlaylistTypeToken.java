/*
 * Gives Gson the full generic list-of-maps type for parsing JSON arrays.
 */
package com.yn.player;

import java.util.ArrayList;
import java.util.HashMap;

class PlaylistTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>> {
    public PlaylistTypeToken() {}
}
