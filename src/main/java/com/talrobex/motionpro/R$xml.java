/*
 * Maps XML resource names to IDs that Resources.getXml opens as an XmlResourceParser; entries such
 * as file_paths or backup_rules are read by whatever refers to their ID.
 */
package com.talrobex.motionpro;

public final class R$xml {
    public static final int authenticator = 2132017152;
    public static final int backup_rules = 2132017153;
    public static final int data_extraction_rules = 2132017155;
    public static final int file_paths = 2132017156;
    public static final int sync_adapter = 2132017166;
}
