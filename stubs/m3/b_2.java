// Stand-in for the window library's window-layout consumer: the function a layout value is handed to.
package m3;

public interface b_2 {
    void accept(Object value);
}
