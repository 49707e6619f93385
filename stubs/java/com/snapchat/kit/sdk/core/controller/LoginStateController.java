/* Stand-in for Snap Login Kit's login state controller: keeps its listeners and tells them how a login goes. */
package com.snapchat.kit.sdk.core.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps two listener lists that only notifyLoginStart and notifyLoginEnd fire, each in the order
 * added; nothing here ever calls onLogout.
 */
public class LoginStateController {
    private final List<OnLoginStateChangedListener> stateListeners = new ArrayList<>();
    private final List<OnLoginStartListener> startListeners = new ArrayList<>();

    public interface OnLoginStateChangedListener {
        void onLoginSucceeded();

        void onLoginFailed();

        void onLogout();
    }

    public interface OnLoginStartListener {
        void onLoginStart();
    }

    public void addOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        stateListeners.add(listener);
    }

    public void addOnLoginStartListener(OnLoginStartListener listener) {
        startListeners.add(listener);
    }

    public void removeOnLoginStateChangedListener(OnLoginStateChangedListener listener) {
        stateListeners.remove(listener);
    }

    public void removeOnLoginStartListener(OnLoginStartListener listener) {
        startListeners.remove(listener);
    }

    public void notifyLoginStart() {
        for (OnLoginStartListener listener : startListeners) {
            listener.onLoginStart();
        }
    }

    public void notifyLoginEnd(boolean succeeded) {
        for (OnLoginStateChangedListener listener : stateListeners) {
            if (succeeded) {
                listener.onLoginSucceeded();
            } else {
                listener.onLoginFailed();
            }
        }
    }
}
