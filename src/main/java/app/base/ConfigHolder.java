/*
 * Class with no state; both constructors do nothing, and the int argument is ignored.
 */
package app.base;

public class ConfigHolder {

    public ConfigHolder() {
    }

    public ConfigHolder(int i) {
    }

}
