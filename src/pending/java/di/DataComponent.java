/*
 * Getter-only contract collecting nine persistence stores, one getter each: delivery,
 * interactions, events, metadata, payloads, requests, sessions, storage telemetry and cache.
 */
package di;

import cache.CacheStore;
import delivery.DeliveryStore;
import eventdata.EventStore;
import interaction.InteractionStore;
import interaction.MetadataStore;
import payload.PayloadStore;
import request.RequestStore;
import session.SessionStore;
import telemetry.StorageStore;

public interface DataComponent {
    DeliveryStore getDeliveryStore();

    InteractionStore getInteractionStore();

    EventStore getEventStore();

    MetadataStore getMetadataStore();

    PayloadStore getPayloadStore();

    RequestStore getRequestStore();

    SessionStore getSessionStore();

    StorageStore getStorageStore();

    CacheStore getCacheStore();
}
