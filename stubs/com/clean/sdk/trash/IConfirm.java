// Stand-in for the closed cleaner SDK's confirm callback (com.clean.sdk.trash.IConfirm). The implementations in
// the tree override nothing, so confirm() has a body here; it does nothing.
package com.clean.sdk.trash;

public interface IConfirm {
    default void confirm() {
    }
}
