// Stand-in for the Cast framework (not served; a device and its framework are not rebuilt): makes the media route menu item connect
// a session with the receiver that the options name.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;

public final class CastButtonFactory {
    public static void setUpMediaRouteButton(final Context context, Menu menu, int menuResourceId) {
        // Connects on click, with no device picker.
        menu.findItem(menuResourceId).setOnMenuItemClickListener(item -> {
            CastContext castContext = CastContext.getSharedInstance(context);
            castContext.getSessionManager().startSession(castContext.getCastOptions().getReceiverApplicationId());
            return true;
        });
    }
}
