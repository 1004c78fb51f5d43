/*
 * Persists subscription state as encrypted serialized files in the app's files directory, with one
 * fixed file name per kind of object; drafts use a file name the caller supplies. A save wraps the
 * object in a SealedObject encrypted with AES under the given key string and writes it with an
 * ObjectOutputStream, replacing any earlier file. A load reads the SealedObject back and decrypts
 * it with a cipher built from the same key. Errors are logged and swallowed, so loads return null
 * and saves simply do nothing more. clearAllFiles removes every fixed-name file but not drafts.
 */
package com.ixnebex.csap.subscription.cache

import android.content.Context
import com.ixnebex.csap.core.log.Logger
import com.ixnebex.csap.model.BouquetModel
import com.ixnebex.csap.model.Channel
import com.ixnebex.csap.model.PaymentDetails
import com.ixnebex.csap.model.SubscriptionDraft
import com.ixnebex.csap.model.SubscriptionItemCount
import com.ixnebex.csap.model.Summary
import com.ixnebex.csap.model.UserBehaviorLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import javax.crypto.Cipher
import javax.crypto.SealedObject
import javax.crypto.spec.SecretKeySpec

/**
 * The UTF-8 bytes of key are used directly as the AES key, so their length must be 16, 24 or 32
 * bytes. Otherwise cipher initialisation throws, and loadObject and saveObject catch that.
 */
class SubscriptionFileStore(private val context: Context, private val key:String) {

    /**
     * A missing file is ignored, and the boolean returned by delete is not checked.
     */
    private fun deleteFile(fileName:String){
        context.filesDir.absolutePath?.let {
            val file=File(it+ File.separator+fileName)
            if(file.exists()) file.delete()
        }
    }
    /**
     * Plain "AES" leaves the mode and padding to the provider default. Both directions build the
     * cipher the same way, so a file can only be read back with the same key string.
     */
    private fun createCipher(cipherMode:Int):Cipher{
        val cipher= Cipher.getInstance("AES")
        val secretKey=SecretKeySpec(key.toByteArray(), "AES")
        cipher.init(cipherMode, secretKey)
        return cipher
    }
    /**
     * The cast to T is unchecked because of erasure. A stored object of the wrong type therefore
     * fails where the public getter converts it to its declared type, outside loadObject's try
     * block.
     */
    private fun<T> unseal(sealedObject: SealedObject):T{
        return sealedObject.getObject(createCipher(Cipher.DECRYPT_MODE)) as T
    }
    private fun<T> seal(obj:T):SealedObject{
        // obj must be Serializable at runtime. Otherwise the ClassCastException is caught and
        // logged by saveObject.
        return SealedObject(obj as Serializable, createCipher(Cipher.ENCRYPT_MODE))
    }
    /**
     * Returns null when the file is absent or on any exception, such as a different key, a corrupt
     * file, or content that is not a SealedObject.
     */
    private fun <T> loadObject(fileName:String):T? {
        try{
            context.filesDir.absolutePath?.let {
                val file=File(it+ File.separator+fileName)
                if(!file.exists()) return null
                // The nested use blocks close both streams even when the early return inside them
                // runs.
                FileInputStream(file).use{ fileStream ->
                    ObjectInputStream(fileStream).use{ objectStream ->
                        val sealedObject=objectStream.readObject() as SealedObject
                        return unseal(sealedObject)
                    }
                }
            }
        }   catch (ex:Exception){
            Logger.instance.logDebug("FileService","getObjectFromFile($fileName) - $ex")
            ex.printStackTrace()
        }
        return null
    }
    /**
     * The existing file is deleted and recreated, so the new content fully replaces the old
     * content rather than being appended to it.
     */
    private fun <T> saveObject(list:T,fileName:String){
        try{
            context.filesDir.absolutePath?.let {
                val file=File(it + File.separator + fileName)
                if(file.exists()) file.delete()
                file.createNewFile()
                FileOutputStream(file).use { fileStream ->
                    ObjectOutputStream(fileStream).use { objectStream ->
                        objectStream.writeObject(seal(list))
                        objectStream.flush()
                    }
                }
                Logger.instance.logDebug("FileService","saveObject($fileName) - saved.")
            }
        }   catch (ex:Exception){
            Logger.instance.logDebug("FileService","saveObject($fileName) - $ex")
            ex.printStackTrace()
        }
    }

    /**
     * Drafts are keyed by a caller-chosen name, so several can coexist. clearAllFiles does not
     * delete them, so removeFile has to be called with that name.
     */
    fun getSubscriptionDraft(fileName:String): SubscriptionDraft? {
        return loadObject(fileName)
    }
    fun getCurrentSubscriptionModified(): List<BouquetModel>? {
        return loadObject("current_subscription_modified")
    }
    fun getCurrentSubscription(): Summary? {
        return loadObject("current_subscription")
    }
    fun getCurrentSubscriptionBackup(): Summary? {
        return loadObject("current_subscription_backup")
    }
    fun getNewSubscription(): List<BouquetModel>? {
        return loadObject("new_subscription")
    }
    fun getOptimizedSubscription():List<BouquetModel>?{
        return loadObject("optimized_subscription")
    }

    fun getRemovedSubscription(): List<BouquetModel>? {
        return loadObject("removed_subscription")
    }
    fun getExtraFreeChannels(): List<Channel>? {
        return loadObject("subscription_extra_free_channels")
    }
    fun getSubscriptionItemCount():SubscriptionItemCount?{
        return loadObject("subscription_item_count")
    }
    fun getSubscriptionItemCountOptimized():SubscriptionItemCount?{
        return loadObject("subscription_item_count_optimized")
    }
    fun getPaymentDetails():PaymentDetails?{
        return loadObject("subscription_payment_details")
    }
    fun getPaymentDetailsOptimized():PaymentDetails?{
        return loadObject("subscription_payment_details_optimized")
    }

    fun getUserBehaviorLog():UserBehaviorLog?{
        return loadObject("user_behavior_log")
    }

    fun saveCurrentSubscriptionModified(listCurrentSubscriptionModified: List<BouquetModel>) {
        saveObject(listCurrentSubscriptionModified, "current_subscription_modified")
    }
    fun saveCurrentSubscription(summary: Summary) {
        saveObject(summary, "current_subscription")
    }
    fun saveCurrentSubscriptionBackup(summary: Summary) {
        saveObject(summary, "current_subscription_backup")
    }
    fun saveNewSubscription(listCurrentSubscriptionModified: List<BouquetModel>) {
        saveObject(listCurrentSubscriptionModified,"new_subscription")
    }
    fun saveOptimizedSubscription(listOptimizedSubscription: List<BouquetModel>) {
        saveObject(listOptimizedSubscription,"optimized_subscription")
    }
    fun saveExtraFreeChannels(listExtraFreeChannels: List<Channel>){
        saveObject(listExtraFreeChannels,"subscription_extra_free_channels")
    }

    fun saveRemovedSubscription(listRemovedSubscription: List<BouquetModel>) {
        saveObject(listRemovedSubscription,"removed_subscription")
    }
    fun saveSubscriptionDraft(subscriptionDraft: SubscriptionDraft,fileName:String){
        saveObject(subscriptionDraft,fileName)
    }

    fun saveSubscriptionItemCount(subscriptionItemCount: SubscriptionItemCount){
        saveObject(subscriptionItemCount,"subscription_item_count")
    }
    fun saveSubscriptionItemCountOptimized(subscriptionItemCount: SubscriptionItemCount){
        saveObject(subscriptionItemCount,"subscription_item_count_optimized")
    }
    fun savePaymentDetails(paymentDetails: PaymentDetails){
        saveObject(paymentDetails,"subscription_payment_details")
    }
    fun savePaymentDetailsOptimized(paymentDetails: PaymentDetails){
        saveObject(paymentDetails,"subscription_payment_details_optimized")
    }

    fun saveUserBehaviorLog(userBehaviorLog: UserBehaviorLog){
        saveObject(userBehaviorLog,"user_behavior_log")
    }

    fun removeFile(fileName: String){
        deleteFile(fileName)
    }

    /**
     * These are the twelve fixed names used by the getters and savers. Draft files are not
     * included.
     */
    fun clearAllFiles(){
        deleteFile("current_subscription")
        deleteFile("current_subscription_modified")
        deleteFile("new_subscription")
        deleteFile("removed_subscription")
        deleteFile("optimized_subscription")
        deleteFile("subscription_item_count")
        deleteFile("subscription_item_count_optimized")
        deleteFile("subscription_payment_details")
        deleteFile("subscription_payment_details_optimized")
        deleteFile("subscription_extra_free_channels")
        deleteFile("user_behavior_log")
        deleteFile("current_subscription_backup")
    }
}
