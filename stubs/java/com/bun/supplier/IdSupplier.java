// Stand-in for MSA's (the mobile security alliance OAID SDK) id supplier: the SDK isn't served.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
