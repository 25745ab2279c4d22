package app.engine;

import io.ton.garnovio.request.RequestHandler;

/**
 * Extension of the SDK's RequestHandler contract.
 */
public interface RequestHandlerAlias extends RequestHandler {
}
