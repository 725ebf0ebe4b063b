// Stands in for SQLCipher for Android (net.sqlcipher, native code): the cursor type its queries return.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
