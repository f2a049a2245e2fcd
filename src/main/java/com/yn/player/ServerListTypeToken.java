package com.yn.player;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Its generic superclass records ArrayList<HashMap<String, Object>>, which reflection can read at
 * runtime.
 */
class ServerListTypeToken extends o000o0OO.OooO_2<ArrayList<HashMap<String, Object>>> {
    public ServerListTypeToken() {
    }
}
