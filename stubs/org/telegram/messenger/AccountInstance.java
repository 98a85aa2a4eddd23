// Stand-in for the host app's account: hands out the account's messages controller.
package org.telegram.messenger;

public class AccountInstance {
    private static final AccountInstance[] instances = new AccountInstance[3];
    private final int account;

    private AccountInstance(int account) {
        this.account = account;
    }

    public static synchronized AccountInstance getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new AccountInstance(account);
        }
        return instances[account];
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance(account);
    }
}
