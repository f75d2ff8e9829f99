/*
 * Parsed identity-check reply: a nested result carrying a success flag, plus a server message,
 * each exposed only through a getter.
 */
package com.nj.baijiayun.module_public.helper.face;

public class FaceResponse {
    private FaceDetail result;
    private String message;

    public FaceDetail getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public static class FaceDetail {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
