package com.valmelin.lottery;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.valmelin.lottery.permission.C2D_MESSAGE";
    }
}
