package task;

public class DeviceTask {
}
