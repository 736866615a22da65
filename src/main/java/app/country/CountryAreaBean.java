/*
 * Holds one dialling-area entry: the value and ISO2 code are fixed by the constructor, while the
 * Chinese and English names are filled in afterwards through setters and picked by language in
 * getName.
 */
package app.country;

// 国家 / 区域列表数据
public class CountryAreaBean {

    public CountryAreaBean(String value, String code) {
        this.value = value;
        this.code = code;
    }

    private String value;   // 区域码
    private String code;    // 国家 / 区域码 ISO2
    private String nameCn;
    private String nameEn;

    public String getCode() {
        return code;
    }

    /**
     * Returns nameCn when isZh is true and nameEn otherwise; either can be null if its setter was
     * never called.
     */
    public String getName(boolean isZh) {
        return isZh ? nameCn : nameEn;
    }

    public String getValue() {
        return value;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    @Override
    public String toString() {
        // Only value and code are printed; the names are left out.
        return "CountryAreaBean{" +
                ", value='" + value + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
