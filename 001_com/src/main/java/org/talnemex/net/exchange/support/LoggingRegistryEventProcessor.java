package org.talnemex.net.exchange.support;

import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.talnemex.net.exchange.spi.ItemEntry;
import org.talnemex.net.exchange.spi.RegistryEventProcessor;

/**
 * LoggingRegistryEventProcessor shows how basically registry event processor
 * can be implemented.
 */
public class LoggingRegistryEventProcessor 
    implements RegistryEventProcessor<String, String>
{

    private static final Log fLog = LogFactory
        .getLog(LoggingRegistryEventProcessor.class);

    protected String fRegistryName = "DefRegistry";

    /**
     * Creates Logging Registry Event Processor
     */
    public LoggingRegistryEventProcessor()
    {
       // nothing to do
    }

    /**
     * Creates Logging Registry Event Processor.
     * 
     * @param aRegistryName
     *            name of registry to which this event processor will be applied
     *            
     * @see RegistryEventProcessor
     * 
     */
    public LoggingRegistryEventProcessor(String aRegistryName)
    {
        super();
        if (aRegistryName != null)
        {
            this.fRegistryName = aRegistryName;
        }
    }

    @Override
    public void processItemInvalid(ItemEntry<String, String> aItemEntry)
    {
        String itemKey = aItemEntry.getKey();
        String itemValue = aItemEntry.getValue();
        
        if (fLog.isInfoEnabled())
        {
            String message = MessageFormat.format(
                ": {0} : ItemInvalid : key={1}; value={2};",    //$NON-NLS-1$
                fRegistryName, itemKey, itemValue);
            
            fLog.info(message);
        }

    }

    @Override
    public void processItemRegistered(ItemEntry<String, String> aItemEntry)
    {
        String itemKey = aItemEntry.getKey();
        String itemValue = aItemEntry.getValue();
        
        if (fLog.isInfoEnabled())
        {
            String message = MessageFormat.format(
                ": {0} : ItemRegistered : key={1}; value={2};", //$NON-NLS-1$
                fRegistryName, itemKey, itemValue);
            
            fLog.info(message);
        }

    }

    @Override
    public void processItemsRequest(ItemEntry<String, String> aItemEntry)
    {
        String itemKey = aItemEntry.getKey();
        String itemValue = aItemEntry.getValue();
        
        if (fLog.isInfoEnabled())
        {
            String message = MessageFormat.format(
                ": {0} : ItemsRequest : key={1}; value={2};",   //$NON-NLS-1$
                fRegistryName, itemKey, itemValue);
            
            fLog.info(message);
        }

    }

    @Override
    public void processItemUnregistered(ItemEntry<String, String> aItemEntry)
    {
        String itemKey = aItemEntry.getKey();
        String itemValue = aItemEntry.getValue();
        
        if (fLog.isInfoEnabled())
        {
            String message = MessageFormat.format(  
                ": {0} : ItemUnRegistered : key={1}; value={2};",  //$NON-NLS-1$
                fRegistryName, itemKey, itemValue);
            
            fLog.info(message);
        }

    }

    /**
     * Retrieves name of registry to which this event processor is applied (is 
     * shown as prefix before each log message).
     * 
     * @return name of registry
     */
    public String getRegistryName()
    {
        return fRegistryName;
    }

    /**
     * Sets name of registry to which this event processor will be applied
     */
    public void setRegistryName(String aRegistryName)
    {
        if (aRegistryName != null)
        {
            this.fRegistryName = aRegistryName;
        }
    }

}
