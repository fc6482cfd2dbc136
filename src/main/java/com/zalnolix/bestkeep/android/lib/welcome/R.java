package com.zalnolix.bestkeep.android.lib.welcome;

public final class R {
    private R() {
    }
}
