// Stand-in for Google Play services' ListenerHolder: holds a listener and calls notifiers with it.
package com.google.android.gms.common.api.internal;

public class ListenerHolder<L> {
    public interface Notifier<L> {
        void notifyListener(L listener);

        void onNotifyListenerFailed();
    }

    private final L listener;

    public ListenerHolder(L listener) {
        this.listener = listener;
    }

    public void notifyListener(Notifier<? super L> notifier) {
        // Calls at once on this thread, unlike Play services, which posts the call to the holder's
        // looper.
        notifier.notifyListener(listener);
    }
}
