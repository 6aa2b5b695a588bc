// Stand-in for MSA's (the mobile security alliance OAID SDK) identifier listener: the SDK isn't served.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
