/*
 * Groups the string keys the facial pass flow uses for ID documents, pass products and age groups,
 * along with several plain value sets. RegisterType and PassAgeGroup turn text into constant
 * ordinals by matching without regard to case, and fall back to a default for null or unknown
 * text. PassType instead maps an exact id through a switch and falls back to SILVER_PASS. The
 * ordinals returned depend on declaration order, so reordering constants changes what callers
 * receive.
 */
package com.evtetec.pelretia.facialpass;

public class FacialPassConstants {
    public enum RegisterType {
        ID_CARD("GovId"),
        HUKOU("Hukou"),
        PASSPORT("Passport");

        private final String key;

        RegisterType(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        /**
         * The call is made on type, so a null type throws NullPointerException rather than
         * returning false.
         */
        public static boolean isMatch(String type, RegisterType registerType) {
            return type.equalsIgnoreCase(registerType.getKey());
        }

        /**
         * Returns the matching constant's ordinal as a string. Null or unknown text yields "0",
         * the ID_CARD ordinal; for example "passport" gives "2" and "Visa" gives "0".
         */
        public static String getIndex(String type) {
            int index = ID_CARD.ordinal();
            if (type == null) {
                return String.valueOf(index);
            }

            for (RegisterType registerType : RegisterType.values()) {
                if (registerType.getKey().equalsIgnoreCase(type)) {
                    return String.valueOf(registerType.ordinal());
                }
            }
            return String.valueOf(index);
        }
    }

    public enum PassType {
        GOLD_PASS("shdr-sunday-weekday-annual-pass"),
        SILVER_PASS("shdr-sunday-annual-pass"),
        DIAMOND_PASS("shdr-anyday-annualpass"),
        CRYSTAL_PASS("shdr-crystal-pass");

        private final String id;

        PassType(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public static boolean isMatch(String type, PassType passType) {
            return type.equalsIgnoreCase(passType.getId());
        }

        /**
         * Unlike isMatch, the switch is exact and case-sensitive, and a null type throws
         * NullPointerException. Any id not listed, including a different casing such as
         * "SHDR-CRYSTAL-PASS", lands in the default and yields SILVER_PASS.
         */
        public static PassType getPassType(String type) {
            switch(type) {
                case "shdr-sunday-weekday-annual-pass":
                    return GOLD_PASS;
                case "shdr-crystal-pass":
                    return CRYSTAL_PASS;
                case "shdr-anyday-annualpass":
                    return DIAMOND_PASS;
                default:
                    return SILVER_PASS;
            }
        }
    }

    public enum PassAgeGroup {
        DISCOUNT("discount"),
        CHILD("child"),
        SENIOR("senior"),
        ADULT("adult"),
        STANDARD("standard");

        private final String name;

        PassAgeGroup(String name) {
            this.name = name;
        }

        /**
         * Compares against the lower-case names without regard to case. "Senior" gives 2, while
         * null or unknown text gives STANDARD's ordinal, 4.
         */
        public static int getIndex(String type) {
            int index = STANDARD.ordinal();
            if (type == null) {
                return index;
            }

            for (PassAgeGroup ageGroup : PassAgeGroup.values()) {
                if (ageGroup.name.equalsIgnoreCase(type)) {
                    return ageGroup.ordinal();
                }
            }
            return index;
        }
    }

    public enum RedeemTarget {
        INIT,
        MYSELF,
        CHILDREN
    }

    public enum ReturnAction {
        BACK,
        BACK_TO_MY_PLAN,
        BACK_TO_MY_PLAN_DETAIL
    }

    public enum AgeGroupMatchResult {
        SUCCESS,
        REMIND_NOT_BLOCK,
        REMIND_BLOCK
    }
}
