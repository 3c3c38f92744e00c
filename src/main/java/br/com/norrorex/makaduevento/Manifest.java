/*
 * Exposes one permission name as a string constant.
 */
package br.com.norrorex.makaduevento;

public final class Manifest {

    public static final class permission {
        /**
         * Prefixed with the APPLICATION_ID value from BuildConfig.
         */
        public static final String C2D_MESSAGE = "br.com.norrorex.makaduevento.cilad.permission.C2D_MESSAGE";
    }
}
