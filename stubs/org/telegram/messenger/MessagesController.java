// Stand-in for the host app's per-account messages controller: the users it holds and its
// main settings.
package org.telegram.messenger;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MessagesController {
    private static final MessagesController[] instances = new MessagesController[3];
    private final LinkedHashMap<Integer, TLRPC.User> users = new LinkedHashMap<>();

    public static synchronized MessagesController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new MessagesController();
        }
        return instances[account];
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", 0);
    }

    public TLRPC.User getUser(int id) {
        return users.get(id);
    }

    public void putUser(TLRPC.User user) {
        users.put(user.id, user);
    }

    public List<TLRPC.User> getUsers() {
        return new ArrayList<>(users.values());
    }

    public boolean checkCanOpenChat(Bundle args, BaseFragment fragment) {
        // Only checks that the user is held, unlike the host app, which also checks restrictions.
        return getUser(args.getInt("user_id")) != null;
    }
}
