/*
 * Models a tree: HopJob holds a list of PosEntity, each PosEntity holds a list of
 * ChildContArrEntity, and each child holds an untyped List<?> for a further level. All three
 * classes implement Serializable, so a whole tree can be written with Java serialization as long
 * as every object placed in those lists is also serializable. Both levels carry tid, topid,
 * order_num and level as strings, but the code links a child to its parent only through list
 * membership, never through those fields.
 */
package com.torrilix.bean;

import java.io.Serializable;
import java.util.List;

public class HopJob implements Serializable {

    /**
     * Null until setPos is called; the getter returns the same list object, so changes made
     * through it alter this instance.
     */
    private List<PosEntity> pos;

    public void setPos(List<PosEntity> pos) {
        this.pos = pos;
    }

    public List<PosEntity> getPos() {
        return pos;
    }

    public static class PosEntity implements Serializable {
        private String id;
        private String tid;
        private String topid;
        private String content;
        private String display;
        /**
         * order_num is a string, so sorting on it without parsing compares text, and "10" then
         * sorts before "9".
         */
        private String order_num;
        private String level;

        /**
         * Element type is the nested ChildContArrEntity, so any deeper nesting goes through that
         * class's own childContArr.
         */
        private List<ChildContArrEntity> childContArr;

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
         * Static and nested inside PosEntity, so outside code names it
         * HopJob.PosEntity.ChildContArrEntity and can create it without an enclosing instance.
         */
        public static class ChildContArrEntity implements Serializable {
            private String id;
            private String tid;
            private String topid;
            private String content;
            private String display;
            private String order_num;
            private String level;
            /**
             * With a wildcard element type, the list accepts any objects and reading them back
             * requires casts; if it holds an object that is not serializable, serializing the tree
             * throws NotSerializableException.
             */
            private List<?> childContArr;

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
}
