package com.yn.player;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Subclassing keeps the full generic list type readable at runtime despite erasure.
 */
class PlaylistTypeToken extends o000o0OO.OooO_2<ArrayList<HashMap<String, Object>>> {
    public PlaylistTypeToken() {}
}
