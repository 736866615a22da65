package controller;

public class DeviceController {
}
