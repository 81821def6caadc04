// Stand-in for the host platform (not part of the plug-in): a boolean property of an entity type.
package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;

public class BooleanProp {
    private String name;
    private LocaleString displayName;
    private boolean dbIgnore;
    private String alias;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayName(LocaleString displayName) {
        this.displayName = displayName;
    }

    public void setDbIgnore(boolean dbIgnore) {
        this.dbIgnore = dbIgnore;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
