/*
 * Callbacks that receive a ProtocolCommandEvent when a protocol command is sent and when one is
 * received.
 */
package listener;

import java.util.EventListener;

import org.apache.commons.net.ProtocolCommandEvent;

public interface ProtocolEventListener extends EventListener
{

    public void onCommandSent(ProtocolCommandEvent event);


    public void onCommandReceived(ProtocolCommandEvent event);
}
