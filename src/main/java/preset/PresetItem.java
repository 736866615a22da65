package preset;

/**
 * One PTZ preset of a channel: its slot on the device, its name and the lens magnification it was
 * saved with.
 */
public class PresetItem {
    private final int index;
    private String name;
    private final double zoom;

    public PresetItem(int index, String name, double zoom) {
        this.index = index;
        this.name = name;
        this.zoom = zoom;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getZoom() {
        return zoom;
    }

    @Override
    public String toString() {
        return "{\"index\":" + index + ",\"name\":\"" + name + "\",\"zoom\":" + zoom + "}";
    }
}
