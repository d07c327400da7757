package com.ralvotra.android.rest.RequestModel;

/**
 * Body of the account switch: status 0 disables the account, 1 enables it again.
 */
public class DisableAccount {
    int status;

    public DisableAccount(int status) {
        this.status = status;
    }
}
