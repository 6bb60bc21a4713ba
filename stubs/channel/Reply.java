// Stand-in for the Flutter plugin API's message-reply callback.
package channel;

public interface Reply {
    void reply(Object reply);
}
