/*
 * Read-only model of facility groups: the outer object holds a list of groups, and each group
 * holds its facilities plus a description that carries a group name text. No constructor or setter
 * assigns any field. The fields therefore stay null unless code that writes private fields
 * directly fills them, such as a reflective JSON reader. The getters return the stored lists and
 * objects as they are.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.io.Serializable;
import java.util.List;

public class FacilityModel implements Serializable{

    private List<GroupInfo> groupInfo;

    public List<GroupInfo> getGroupInfo() {
        return groupInfo;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing FacilityModel and can
     * only be created through one.
     */
    public class GroupInfo implements Serializable {

        private List<Facility> facilities;

        private Descriptions descriptions;

        public List<Facility> getFacilities() {
            return facilities;
        }

        public Descriptions getDescriptions() {
            return descriptions;
        }

        public class Descriptions implements Serializable {

            private FacilityModel.GroupInfo.Descriptions.GroupName groupName;

            public FacilityModel.GroupInfo.Descriptions.GroupName getGroupName() {
                return groupName;
            }

            public class GroupName implements Serializable {

                private String text;

                public String getText() {
                    return text;
                }

            }

        }

        /**
         * Id, destination id and type are kept as raw strings, and nothing here parses or checks
         * them.
         */
        public class Facility implements Serializable{

            private String id;

            private String destinationId;

            private String type;

            public String getId() {
                return id;
            }

            public String getDestinationId() {
                return destinationId;
            }

            public String getType() {
                return type;
            }

        }

    }

}
