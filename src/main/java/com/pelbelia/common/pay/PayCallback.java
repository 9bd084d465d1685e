package com.pelbelia.common.pay;

/**
 * The end of a third-party payment.
 */
public interface PayCallback {

    /**
     * At most one of these runs for each pay call, and none after release.
     */
    void onSuccess();

    void onFail();
}
