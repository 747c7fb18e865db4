/*
 * Asks the licence server for this device's entitlements, keyed by glo.mac, and stores the answer
 * in glo. Each method first resolves the host and compares it with a fixed address; on a mismatch
 * it records an error token instead of calling the server. Any exception is swallowed, leaving glo
 * unchanged.
 */
package com.lantano.it.megaOne3;

import java.net.InetAddress;

public class licenza {
    public static void controlla() {
        try {
            // The licence server must resolve to the expected address
            InetAddress serverAddr = InetAddress.getByName("www.vendor.example");
            if (!serverAddr.getHostAddress().equals("203.0.113.10")) {
                // Unlike server tokens, this one keeps its trailing ';', so controllo must be
                // asked for the exact string.
                glo.licenze.add("Senza_Licenza_ERRORE_DNS;");
            } else {
                getUrl gt = new getUrl();
                gt.main(String.valueOf(glo.base) + "/licenza.aspx?mac=" + glo.mac);
                if (gt.videolink.equals("no")) {
                    glo.licenze.add("no_reg");
                } else {
                    // The list is cleared only on a real reply; the "no" path appends, so earlier
                    // entries remain.
                    glo.licenze.clear();
                    String[] lista = gt.videolink.split(";");
                    for (String licenza1 : lista) {
                        // Example: "A;;B" splits to A, "", B, and the empty token is skipped.
                        if (licenza1 != null && !licenza1.isEmpty()) {
                            glo.licenze.add(licenza1);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static int Minuti() {
        int i = -1;
        try {
            InetAddress serverAddr = InetAddress.getByName("www.vendor.example");
            if (!serverAddr.getHostAddress().equals("203.0.113.10")) {
                glo.licenze.add("Senza_Licenza_ERRORE_DNS;");
            } else {
                getUrl gt = new getUrl();
                gt.main(String.valueOf(glo.base) + "/minuti.aspx?mac=" + glo.mac);
                // If parsing fails, glo.minuti keeps its old value and the method returns -1.
                glo.minuti = Integer.parseInt(gt.videolink);
                i = Integer.parseInt(gt.videolink);
            }
        } catch (Exception e) {
        }
        return i;
    }
}
