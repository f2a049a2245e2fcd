/*
 * Casts its target to the activity type that each role needs, so a kind that does not match its
 * target fails at the cast. The drawer method always closes the drawers and consumes the
 * selection. The response method scrapes a manifest URL out of page text and hands it to the
 * target's player, and the error method hides the target's progress bar.
 */
package app.requests;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;
import com.yn.player.ListActivity;
import com.yn.player.PlayActivity;
import com.yn.player.PlayerWebActivity;

import java.util.HashMap;

/**
 * One listener class for several roles: kind 25 is the drawer's item listener of a ListActivity,
 * kind 26 the request listener of a PlayActivity and any other kind that of a PlayerWebActivity.
 */
public final class Callback implements NavigationView.OnNavigationItemSelectedListener {
    public final int kind;
    public final Object target;

    public Callback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onNavigationItemSelected(@NonNull MenuItem item) {
        ((ListActivity) target).drawerLayout.closeDrawers();
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }

    /**
     * The page of a YouTube link: its "hlsManifestUrl" is played with the fixed user agent
     * "application" and no other headers. A page without one changes nothing.
     */
    public final void onResponse(String tag, String response, HashMap<String, Object> headers) {
        String key = "\"hlsManifestUrl\":\"";
        int start = response.indexOf(key);
        if (start == -1) {
            return;
        }
        // start now points just past the key, at the first character of the URL.
        start += key.length();
        String manifestUrl = response.substring(start, response.indexOf('"', start)).replace("\\/", "/").replace("\\u0026", "&");
        switch (kind) {
            case 26:
                ((PlayActivity) target).playVideo(manifestUrl, "application", "", "", "", "", "");
                return;
            default:
                ((PlayerWebActivity) target).preparePlayer(manifestUrl, "application", "", "", "", "", "");
        }
    }

    /**
     * Only the spinner of the target's activity type is hidden; nothing else reacts to the error
     * here.
     */
    public final void onErrorResponse(String tag, String message) {
        switch (kind) {
            case 26:
                ((PlayActivity) target).progressBar.setVisibility(View.GONE);
                return;
            default:
                ((PlayerWebActivity) target).progressBar.setVisibility(View.GONE);
        }
    }
}
