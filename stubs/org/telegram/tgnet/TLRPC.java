// Stand-in for the host app's protocol types: only the user that the add-on reads.
package org.telegram.tgnet;

public class TLRPC {
    public static class User {
        public int id;
        public String first_name;
        public String last_name;
    }
}
