/*
 * Stands in for the Yale CAS client's ProxyTicketValidator under the renamed package the project
 * imports (no registry serves it): hands everything on to
 * edu.yale.its.tp.cas.client.ProxyTicketValidator of cas:casclient:2.1.1, including its ProxyHandler.
 */
package edu.welvivo.its.tp.cas.client;

public class ProxyTicketValidator extends edu.yale.its.tp.cas.client.ProxyTicketValidator {
}
