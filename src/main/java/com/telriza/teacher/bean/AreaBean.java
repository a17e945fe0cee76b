/*
 * Holds a three-level nested address response. At each level a dic object carries a key list of
 * CityBean.DataBean entries and an array list whose elements open the next level. The innermost
 * ArrayBean ends the nesting with one more list of CityBean.DataBean. Nothing here validates depth
 * or fills defaults, so any list left unset stays null and callers walking
 * getDic().getArray().get(i).getDic() must check each step.
 */
package com.telriza.teacher.bean;

import java.util.List;

/**
 * 用来接收地址的数据
 */
public class AreaBean {

    private DicBeanX dic;

    public DicBeanX getDic() {
        return dic;
    }

    public void setDic(DicBeanX dic) {
        this.dic = dic;
    }

    public static class DicBeanX {
        private List<CityBean.DataBean> key;

        private List<ArrayBeanX> array;

        public List<CityBean.DataBean> getKey() {
            return key;
        }

        public void setKey(List<CityBean.DataBean> key) {
            this.key = key;
        }

        public List<ArrayBeanX> getArray() {
            return array;
        }

        public void setArray(List<ArrayBeanX> array) {
            this.array = array;
        }

        public static class ArrayBeanX {

            private DicBean dic;

            public DicBean getDic() {
                return dic;
            }

            public void setDic(DicBean dic) {
                this.dic = dic;
            }

            public static class DicBean {
                private List<CityBean.DataBean> key;

                private List<ArrayBean> array;

                public List<CityBean.DataBean> getKey() {
                    return key;
                }

                public void setKey(List<CityBean.DataBean> key) {
                    this.key = key;
                }

                public List<ArrayBean> getArray() {
                    return array;
                }

                public void setArray(List<ArrayBean> array) {
                    this.array = array;
                }

                /**
                 * Inside this class a bare String in an expression such as String.valueOf(x)
                 * resolves to the field, not to java.lang.String, so such calls need the fully
                 * qualified name here.
                 */
                public static class ArrayBean {
                    // Field name matches the JSON key used for deserialization
                    private List<CityBean.DataBean> String;

                    public List<CityBean.DataBean> getString() {
                        return String;
                    }

                    public void setString(List<CityBean.DataBean> string) {
                        this.String = string;
                    }
                }
            }
        }
    }
}
