/*
 * Serializes the allAttachments element. Because the list is inline, each AttachmentList entry
 * becomes its own attachmentList child with no wrapping element.
 */
package com.mirera.model.dawae.submitDawai.request;

import com.mirera.model.dawae.AttachmentList;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "allAttachments", strict = false)
public class AttachmentDTO {

        public ArrayList<AttachmentList> getMedicineList() {
                return medicineList;
        }

        public void setMedicineList(ArrayList<AttachmentList> medicineList) {
                this.medicineList = medicineList;
        }

        /**
         * Optional, so a null list is allowed and simply produces no attachmentList children.
         */
        @ElementList(name = "attachmentList", inline = true, required = false)
        private ArrayList<AttachmentList> medicineList;
}
