/*
 * Stores and reads named string and float tags on an item through NBT-API, so a cheque item can
 * carry a key and an amount.
 */
package braneno.vmultieconomies.utils;

import de.tr7zw.nbtapi.NBTItem;

import org.bukkit.inventory.ItemStack;

public class NBTCheque {

    public void setChequeKey( ItemStack item, String nombre , String valor ) {
        NBTItem nbtItem = new NBTItem( item );
        nbtItem.setString( nombre , valor );
        // applyNBT writes the edited tags back onto the passed item, changing the caller's stack
        // in place.
        nbtItem.applyNBT( item );
    }

    public void setChequeAmount( ItemStack item, String nombre , float amount ) {
        NBTItem nbtItem = new NBTItem( item );
        nbtItem.setFloat( nombre , amount );
        nbtItem.applyNBT( item );
    }

    public String getChequeKey( ItemStack item , String nombre ) {
        NBTItem nbtItem = new NBTItem( item );
        if ( nbtItem.hasKey( nombre ) ) {
            return nbtItem.getString( nombre );
        }
        // A missing tag gives null here.
        return null;
    }

    public float getChequeAmount( ItemStack item, String nombre ) {
        NBTItem nbtItem = new NBTItem( item );
        if ( nbtItem.hasKey( nombre ) ) {
            return nbtItem.getFloat( nombre );
        }
        // A missing amount gives -1 rather than 0.
        return -1;
    }



}
