// Stand-in for the maker's crypto library (com.ecar.crypto): its codec hides values of the app's own from a reader; this stand-in decodes nothing and hands its input back.
package com.ecar.crypto;

/**
 * 编解码工厂。本替身的 codec 不做任何解码，原样返回输入（服务端替身接受传来的任何 appId）。
 */
public class CryptoFactory {
    private static final CryptoFactory INSTANCE = new CryptoFactory();
    private final Codec codec = new Codec();

    public static CryptoFactory getInstance(boolean flag) {
        return INSTANCE;
    }

    public Codec getCodec() {
        return codec;
    }

    public static class Codec {
        /**
         * 原样返回
         */
        public String decode(String input) {
            return input;
        }
    }
}
