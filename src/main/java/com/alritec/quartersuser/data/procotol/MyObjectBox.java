/*
 * Builds the ObjectBox store setup for six entities. builder registers each entity's EntityInfo
 * and passes getModel's serialized model to BoxStoreBuilder. getModel first records the highest
 * entity, index and relation ids, then one helper per entity declares that entity's id, property
 * names, types and ids. These ids and uids must stay consistent with the matching entity info
 * classes; for example, AreaResp is entity 3 both in buildEntityAreaResp and in
 * AreaResp_.__ENTITY_ID. Three of the entity info classes come from the chat sub-package.
 */
package com.alritec.quartersuser.data.procotol;

import com.alritec.quartersuser.data.procotol.chat.ChatFriendInfoData_;
import com.alritec.quartersuser.data.procotol.chat.MyAllChatMessageResp_;
import com.alritec.quartersuser.data.procotol.chat.MyChatListData_;

import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.PropertyType;

public class MyObjectBox {
    /**
     * The returned builder is not yet a store; calling build() on it opens one.
     */
    public static io.objectbox.BoxStoreBuilder builder() {
        io.objectbox.BoxStoreBuilder builder = new io.objectbox.BoxStoreBuilder(getModel());
        // Registration follows alphabetical entity name, not entity id. Each EntityInfo supplies
        // the cursor factory that reads and writes go through.
        builder.entity(AreaResp_.__INSTANCE);
        builder.entity(ChatFriendInfoData_.__INSTANCE);
        builder.entity(CityResp_.__INSTANCE);
        builder.entity(MyAllChatMessageResp_.__INSTANCE);
        builder.entity(MyChatListData_.__INSTANCE);
        builder.entity(ProvinceResp_.__INSTANCE);
        return builder;
    }

    /**
     * Serializes the whole schema into the byte form that the BoxStoreBuilder constructor takes.
     */
    private static byte[] getModel() {
        io.objectbox.ModelBuilder modelBuilder = new ModelBuilder();
        // Entity ids run from 1 (ProvinceResp) to 6 (ChatFriendInfoData). This pair must name the
        // highest one with its uid, so both numbers equal those in buildEntityChatFriendInfoData.
        modelBuilder.lastEntityId(6, 6283722616770551852L);
        // No entity declares an index or a relation, so both last ids are 0.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        // Each helper closes its entity with entityDone before the next one starts.
        buildEntityAreaResp(modelBuilder);
        buildEntityChatFriendInfoData(modelBuilder);
        buildEntityCityResp(modelBuilder);
        buildEntityMyAllChatMessageResp(modelBuilder);
        buildEntityMyChatListData(modelBuilder);
        buildEntityProvinceResp(modelBuilder);
        return modelBuilder.build();
    }

    /**
     * AreaResp has four properties with ids 1 to 4, so lastPropertyId is 4, paired with the uid of
     * city_code.
     */
    private static void buildEntityAreaResp(io.objectbox.ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("AreaResp");
        entityBuilder.id(3, 495870068859407846L).lastPropertyId(4, 8338989170266914809L);
        // The id properties of the three region entities carry flags 1 | 128, whereas the boxId
        // keys of the chat entities carry only 1.
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 1044268053317151457L).flags(1 | 128);
        entityBuilder.property("code", PropertyType.String)
                .id(2, 5370652925285780856L);
        entityBuilder.property("name", PropertyType.String)
                .id(3, 668740644456521325L);
        entityBuilder.property("city_code", PropertyType.String)
                .id(4, 8338989170266914809L);
        entityBuilder.entityDone();
    }

    /**
     * ChatFriendInfoData is entity 6, the highest, and its property ids are not contiguous: it
     * uses 1, 3 to 5, 7 to 10 and 14 to 16. lastPropertyId 16 is the largest of these, and the
     * declaration order does not follow id order.
     */
    private static void buildEntityChatFriendInfoData(io.objectbox.ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ChatFriendInfoData");
        entityBuilder.id(6, 6283722616770551852L).lastPropertyId(16, 1011335085388745632L);
        // Unlike the three region entities, the chat entities set entity flag 1.
        entityBuilder.flags(1);
        entityBuilder.property("boxId", PropertyType.Long)
                .id(1, 7658458737563996759L).flags(1);
        entityBuilder.property("app", PropertyType.String)
                .id(7, 5898922143061818698L);
        entityBuilder.property("type", PropertyType.String)
                .id(8, 8664417598940750337L);
        entityBuilder.property("myTargetId", PropertyType.String)
                .id(14, 5088961546148812119L);
        entityBuilder.property("myTargetType", PropertyType.Int)
                .id(15, 1760710634285659091L);
        entityBuilder.property("mySendType", PropertyType.Int)
                .id(16, 1011335085388745632L);
        entityBuilder.property("friendid", PropertyType.String)
                .id(10, 4258480529087908142L);
        entityBuilder.property("name", PropertyType.String)
                .id(3, 4652875858173035366L);
        entityBuilder.property("nick_name", PropertyType.String)
                .id(4, 1412891032619102265L);
        entityBuilder.property("remark", PropertyType.String)
                .id(5, 666654248997847665L);
        entityBuilder.property("avatar", PropertyType.String)
                .id(9, 5203192649312068824L);
        entityBuilder.entityDone();
    }

    /**
     * code carries id 4 although it is declared second; that id matches CityResp_.code and is the
     * one named in lastPropertyId.
     */
    private static void buildEntityCityResp(io.objectbox.ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CityResp");
        entityBuilder.id(2, 6830132054161485499L).lastPropertyId(4, 6446039491661861482L);
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 3919167431823061365L).flags(1 | 128);
        entityBuilder.property("code", PropertyType.String)
                .id(4, 6446039491661861482L);
        entityBuilder.property("name", PropertyType.String)
                .id(2, 8284649983930374597L);
        entityBuilder.property("province_code", PropertyType.String)
                .id(3, 3420852978337242013L);
        entityBuilder.entityDone();
    }

    /**
     * Here the Long key is boxId, while id is an ordinary string column. Property ids 1 to 13 and
     * 16 are used, so 16 is the last.
     */
    private static void buildEntityMyAllChatMessageResp(io.objectbox.ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MyAllChatMessageResp");
        entityBuilder.id(4, 5589610095282131508L).lastPropertyId(16, 7131259432994640591L);
        entityBuilder.flags(1);
        // boxId is the Long key and carries flag 1, as in every chat entity.
        entityBuilder.property("boxId", PropertyType.Long)
                .id(1, 8333982664382150144L).flags(1);
        entityBuilder.property("id", PropertyType.String)
                .id(2, 2985854432646726290L);
        entityBuilder.property("uid", PropertyType.String)
                .id(11, 6329972621535851281L);
        entityBuilder.property("senderType", PropertyType.String)
                .id(3, 2644295495351485909L);
        entityBuilder.property("content", PropertyType.String)
                .id(4, 5919566702510028949L);
        entityBuilder.property("app", PropertyType.String)
                .id(5, 7132837691841871153L);
        entityBuilder.property("type", PropertyType.String)
                .id(6, 8866582483238130240L);
        entityBuilder.property("targetID", PropertyType.String)
                .id(7, 6191551267641208127L);
        entityBuilder.property("target", PropertyType.Int)
                .id(8, 4732889181203787866L);
        entityBuilder.property("seq", PropertyType.String)
                .id(9, 3478059722823665322L);
        entityBuilder.property("sendTime", PropertyType.String)
                .id(10, 658472765783099378L);
        entityBuilder.property("myTargetId", PropertyType.String)
                .id(12, 4415544418660073437L);
        entityBuilder.property("myTargetType", PropertyType.Int)
                .id(13, 5772005381494593376L);
        entityBuilder.property("mySendType", PropertyType.Int)
                .id(16, 7131259432994640591L);
        entityBuilder.entityDone();
    }

    /**
     * MyChatListData declares 18 properties with ids up to 27. Id 27 belongs to mySendType, which
     * is why it is the last property id.
     */
    private static void buildEntityMyChatListData(io.objectbox.ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("MyChatListData");
        entityBuilder.id(5, 64523398800379436L).lastPropertyId(27, 4668495499545793606L);
        entityBuilder.flags(1);
        entityBuilder.property("boxId", PropertyType.Long)
                .id(1, 2227750577996042409L).flags(1);
        entityBuilder.property("id", PropertyType.String)
                .id(2, 2931059288321422060L);
        entityBuilder.property("senderType", PropertyType.String)
                .id(3, 1015007943021365314L);
        entityBuilder.property("content", PropertyType.String)
                .id(4, 3459921992570421479L);
        entityBuilder.property("app", PropertyType.String)
                .id(5, 4642428181943949811L);
        entityBuilder.property("type", PropertyType.String)
                .id(6, 6758699907071019219L);
        entityBuilder.property("targetID", PropertyType.String)
                .id(16, 338064020247307897L);
        entityBuilder.property("target", PropertyType.Int)
                .id(8, 5787485386388404488L);
        entityBuilder.property("seq", PropertyType.String)
                .id(9, 4710156631056312578L);
        entityBuilder.property("sendTime", PropertyType.String)
                .id(10, 7382352954304332982L);
        entityBuilder.property("myTargetId", PropertyType.String)
                .id(15, 7947706373211524129L);
        entityBuilder.property("myTargetType", PropertyType.Int)
                .id(26, 8156111705259418233L);
        entityBuilder.property("mySendType", PropertyType.Int)
                .id(27, 4668495499545793606L);
        entityBuilder.property("uid", PropertyType.String)
                .id(22, 7554940315533246810L);
        // isRead is the only Bool column in the model.
        entityBuilder.property("isRead", PropertyType.Bool)
                .id(21, 340728214447155372L);
        entityBuilder.property("name", PropertyType.String)
                .id(17, 963464748520819475L);
        entityBuilder.property("nick_name", PropertyType.String)
                .id(18, 858846115390791344L);
        entityBuilder.property("avatar", PropertyType.String)
                .id(19, 3275115805623726805L);
        entityBuilder.entityDone();
    }

    /**
     * ProvinceResp is entity 1 and uses property ids 1, 3 and 5, yet its lastPropertyId is 7,
     * higher than any id declared here.
     */
    private static void buildEntityProvinceResp(io.objectbox.ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ProvinceResp");
        entityBuilder.id(1, 343495632969801014L).lastPropertyId(7, 7093976640875662067L);
        entityBuilder.property("id", PropertyType.Long)
                .id(1, 2969674135092880659L).flags(1 | 128);
        entityBuilder.property("code", PropertyType.String)
                .id(5, 7118646219083942939L);
        entityBuilder.property("name", PropertyType.String)
                .id(3, 8053544247752346312L);
        entityBuilder.entityDone();
    }

}
