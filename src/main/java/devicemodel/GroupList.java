package devicemodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Payload of the group-list reply and of the cached group list: {count, list[]}. */
public class GroupList {
    @SerializedName("count")
    private int count;
    @SerializedName("list")
    private List<GroupInfo> groups;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GroupInfo> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupInfo> groups) {
        this.groups = groups;
    }
}
