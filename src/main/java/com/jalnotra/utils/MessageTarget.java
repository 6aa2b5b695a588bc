package com.jalnotra.utils;

/** What ad.view.MessageHandler calls on message 1. */
public interface MessageTarget {
    void onMessage();
}
