/*
 * Models a two-level region tree: City holds top entries, each CityEntity holds typed children,
 * and each child keeps its own children only as an untyped list. Every value is a String, even
 * numeric-looking ones such as id, order_num and level, so numeric sorting or comparison needs
 * explicit parsing. The toString methods nest, so printing a City prints every entry and child.
 */
package com.torrilix.bean;

import java.util.List;

public class City {

    /**
     * id : 1
     * tid : 0
     * topid : 0
     * content : 北京
     * display : 1
     * order_num : 1
     * level : 1
     * childContArr : [{"id":"37","tid":"1","topid":"110000","content":"北京市","display":"0","order_num":"1","level":"2","childContArr":[]}]
     */

    private List<CityEntity> city;

    /**
     * Stores the given list reference as is; passing null makes getCity return null.
     */
    public void setCity(List<CityEntity> city) {
        this.city = city;
    }

    public List<CityEntity> getCity() {
        return city;
    }

    /**
     * One top-level entry. In the sample above, the child's tid equals this entry's id, both "1",
     * while its topid differs from this entry's topid.
     */
    public static class CityEntity {
        private String id;
        private String tid;
        private String topid;
        private String content;
        private String display;
        private String order_num;
        private String level;
        /**
         * Typed as ChildContArrEntity, so this is the deepest level that has named fields.
         */
        private List<ChildContArrEntity> childContArr;


        /**
         * Concatenates every field. childContArr is rendered through List.toString, which calls
         * each child's toString, and a null list prints as null.
         */
        @Override
        public String toString() {
            return "CityEntity [id=" + id + ", tid=" + tid + ", topid=" + topid + ", content=" + content + ", display="
                    + display + ", order_num=" + order_num + ", level=" + level + ", childContArr=" + childContArr
                    + "]";
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTopid(String topid) {
            this.topid = topid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setChildContArr(List<ChildContArrEntity> childContArr) {
            this.childContArr = childContArr;
        }

        public String getId() {
            return id;
        }

        public String getTid() {
            return tid;
        }

        public String getTopid() {
            return topid;
        }

        public String getContent() {
            return content;
        }

        public String getDisplay() {
            return display;
        }

        /**
         * order_num is a String, so sorting on it directly orders lexically: "10" comes before
         * "2".
         */
        public String getOrder_num() {
            return order_num;
        }

        public String getLevel() {
            return level;
        }

        public List<ChildContArrEntity> getChildContArr() {
            return childContArr;
        }

        /**
         * Second-level entry with the same fields as its parent. Its own childContArr is List<?>,
         * so any third level has no declared element type and is never converted here.
         */
        public static class ChildContArrEntity {
            private String id;
            private String tid;
            private String topid;
            private String content;
            private String display;
            private String order_num;
            private String level;
            /**
             * Element type is unknown; the sample above shows it empty.
             */
            private List<?> childContArr;

            /**
             * Same layout as CityEntity.toString, so nested output reads alike at both levels.
             */
            @Override
            public String toString() {
                return "ChildContArrEntity [id=" + id + ", tid=" + tid + ", topid=" + topid + ", content=" + content
                        + ", display=" + display + ", order_num=" + order_num + ", level=" + level + ", childContArr="
                        + childContArr + "]";
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public void setTopid(String topid) {
                this.topid = topid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setChildContArr(List<?> childContArr) {
                this.childContArr = childContArr;
            }

            public String getId() {
                return id;
            }

            public String getTid() {
                return tid;
            }

            public String getTopid() {
                return topid;
            }

            public String getContent() {
                return content;
            }

            public String getDisplay() {
                return display;
            }

            public String getOrder_num() {
                return order_num;
            }

            public String getLevel() {
                return level;
            }

            public List<?> getChildContArr() {
                return childContArr;
            }
        }
    }

    /**
     * Prints the whole tree through the nested toString calls, which can be long for a full region
     * list.
     */
    @Override
    public String toString() {
        return "City [city=" + city + "]";
    }
}
