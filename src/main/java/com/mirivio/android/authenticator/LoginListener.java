/*
 * Declares a callback that receives the User when login finishes.
 */
package com.mirivio.android.authenticator;

import com.mirivio.android.content.User;

public interface LoginListener {
    void onFinishLogin(User user);
}
