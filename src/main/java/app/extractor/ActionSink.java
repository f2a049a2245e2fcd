/*
 * Combines Listener, Handler and Sink into one type and adds no members of its own.
 */
package app.extractor;

import media.Listener;

import source.Handler;

import sink.Sink;

public interface ActionSink extends Listener, Handler, Sink {
}
