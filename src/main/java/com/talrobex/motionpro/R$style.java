/*
 * Maps style and theme names to IDs for Activity.setTheme, Dialog constructors that take a theme
 * ID, or obtainStyledAttributes. Names with underscores, such as Theme_AppStartLoadTranslucent,
 * stand for resource names written with dots, because Java field names cannot contain dots.
 */
package com.talrobex.motionpro;

public final class R$style {
    public static final int BackAdActivityTheme = 2131886089;
    public static final int CommonNaviBarBlack = 2131886318;
    public static final int CustomProgressBar = 2131886319;
    public static final int Theme_AppStartLoadTranslucent = 2131886526;
    public static final int Theme_Motionpro = 2131886582;
    public static final int TransparentDialog = 2131886635;
    public static final int UserCenterItem = 2131886637;
    public static final int WhiteTheme = 2131886638;
    public static final int close_dialog = 2131886846;
    public static final int common_dialog = 2131886848;
    public static final int homeItemStore = 2131886854;
    public static final int punchCardDouble = 2131886866;
    public static final int punchCardSectionItem = 2131886867;
    public static final int setting_store_item_style = 2131886868;
}
