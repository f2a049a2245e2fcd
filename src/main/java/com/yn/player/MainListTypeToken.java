package com.yn.player;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Same generic list type as ListTypeToken, used when MainActivity parses the stored JSON.
 */
class MainListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<HashMap<String, Object>>>{
    public MainListTypeToken() {}
}
