/*
 * Holds the shop's server addresses, paging and category defaults, and product page links, shared
 * as static fields across the app. CURRENT_STORE is the only mutable field. The drawer helpers
 * write the chosen store's name into it and read it back to pick the per-store menu entries.
 */
package com.cylebex.timex_group.helper;

public class Constants {

    public static final String BASE_URL = "http://www.store-alpha.example/";

    public static final String BASE_URL_VENEER = "http://demo.store-beta.example/";

    /**
     * The API and image paths are built from BASE_URL when the class loads, so changing the host
     * moves both.
     */
    public static final String API_URL = BASE_URL + "api/";
    public static final String IMAGE_URL = BASE_URL + "skin/frontend/varmo/default/images/features/";

    public static final int PRODUCTS_PER_PAGE = 30;

    public static final int ROOT_CATEGORY_ID = 1;
    /**
     * Starts as "home", and the Home menu entry resets it to that. Any other value is a category
     * name picked in a drawer.
     */
    public static String CURRENT_STORE = "home";

    public static final String TIMEX_TOUCH = "http://www.store-gamma.example/brand-touch-app";
    public static final String TIMEX_BEECH_PLY = "http://www.store-gamma.example/brand-beech-ply-app";
    public static final String TIMEX_BIRCH_PLY = "http://www.store-gamma.example/brand-birch-ply-app";
    public static final String TIMEX_2in1 = "http://www.store-gamma.example/brand-protecta-2in1-app";
    public static final String TIMEX_ECOMAX = "http://www.store-gamma.example/brand-ply-ecomax-app";
    public static final String TIMEX_GOLD_PLUS = "http://www.store-gamma.example/brand-gold-plus-app";
    public static final String TIMEX_GOLD_BWR = "http://www.store-gamma.example/brand-gold-bwr-mr-app";
    public static final String FIRE_RETARDANT_DOORS = "http://www.store-gamma.example/doors/fire-retardant-doors-and-frame";
    public static final String BLOCK_BOARD_URL = "http://www.store-gamma.example/7ply-block-board-app";
    public static final String DOOR_FRAMES_URL = "http://www.store-gamma.example/door-frames-app";
    public static final String PLATINUM_CLUB = "http://www.store-gamma.example/brand-platinum-club-app";
    public static final String TWIST_VENEER = "http://www.store-delta.example/twist-veneer";
}
