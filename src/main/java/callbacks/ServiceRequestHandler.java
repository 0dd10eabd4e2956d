/*
 * Contract for a handler that exposes a session, takes listener and response setters, and sends
 * requests for a scene.
 */
package callbacks;

import scene.EngineScene;
import session.Session;

public interface ServiceRequestHandler {

	interface Request {}
	interface Callback {}
	interface Response {}
	
	Session getSession();
	
	void setListener(Request request);
	void setRequestHandler(Response response);
	void sendRequest(EngineScene s, Callback cb);	
}
