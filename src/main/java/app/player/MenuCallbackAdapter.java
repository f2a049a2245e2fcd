/*
 * Connects menu preparation on an ActionBarHost's toolbar to the host's window callback and leaves
 * item selection to others.
 */
package app.player;

import app.support.MenuBuilder;
import app.support.MenuCallback;

import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.o0OO0;

public final class MenuCallbackAdapter implements o0OO0, MenuCallback {

    public final ActionBarHost host;

    public MenuCallbackAdapter(ActionBarHost host) {
        this.host = host;
    }

    @Override
    public void onMenuPrepared(MenuBuilder menu) {
        // If the toolbar's overflow menu is showing, the panel is reported closed. Otherwise the
        // panel is prepared and reported opened only when onPreparePanel accepts it. A missing
        // menu view or presenter counts as not showing.
        ActionMenuView menuView = host.decorToolbar.mToolbar.mMenuView;
        boolean overflowMenuShowing;
        if (menuView != null) {
            ActionMenuPresenter presenter = menuView.mPresenter;
            overflowMenuShowing = presenter != null && presenter.isOverflowMenuShowing();
        } else {
            overflowMenuShowing = false;
        }
        Window.Callback callback = host.windowCallback;
        if (overflowMenuShowing) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    /**
     * Selection is never consumed here; returning false lets other handlers take the item.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }
}
